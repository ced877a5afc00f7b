/*
 * Adds a public package name string to the Request base type.
 */
package com.meltedex.model.requests;

public class InitRequest extends Request {
    public String packageName;
}
