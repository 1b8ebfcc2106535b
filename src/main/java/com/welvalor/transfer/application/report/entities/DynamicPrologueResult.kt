/*
 * An empty type with no fields, which Result holds as its DynamicPrologueResult field.
 */
package com.welvalor.transfer.application.report.entities

import android.support.annotation.Keep

@Keep
class DynamicPrologueResult
