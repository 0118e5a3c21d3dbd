/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.base.library.util.push;

public class PushManager {
}
