/*
 * An Activity subclass with no members of its own, adding nothing to Activity.
 */
package com.welvalor.transfer.application.sms

import android.app.Activity

class ComposeSmsActivity : Activity()
