/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.renvarel.alshamsco;

public class act_about {
}
