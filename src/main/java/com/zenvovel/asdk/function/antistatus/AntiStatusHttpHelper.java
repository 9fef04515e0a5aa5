/*
 * An empty class that declares no fields or methods.
 */
package com.zenvovel.asdk.function.antistatus;

public class AntiStatusHttpHelper {

}
