/*
 * Models an account whose identity for equality and hashing is its name and type only.
 */
package com.dordefen.tensosdk.entities;

public class Account {
    public String name;
    public String type;

    public String nickName;
    public String nickType;
    public int contactCount;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Account)) {
            return false;
        }

        // The nickname fields and contactCount are ignored, so accounts that differ only in those
        // compare equal. name and type must be non-null, or this line throws.
        Account that = (Account) obj;
        return this.name.equals(that.name) && this.type.equals(that.type);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Uses the same two fields as equals, so equal accounts always hash alike.
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.type.hashCode();
        return result;
    }
}
