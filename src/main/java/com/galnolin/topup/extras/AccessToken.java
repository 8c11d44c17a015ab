/*
 * Declares an empty class that has no fields or methods.
 */
package com.galnolin.topup.extras;

public class AccessToken {
}
