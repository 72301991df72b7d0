/*
 * Holds only a result code and description as public fields.
 */
package com.norsalia.users.beans;

public class DelOrderBean {

    public String resultcode;
    public String resultdesc;
}
