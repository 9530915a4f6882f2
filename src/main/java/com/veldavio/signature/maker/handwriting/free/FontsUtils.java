/*
 * Declares an empty public class with no fields or methods.
 */
package com.veldavio.signature.maker.handwriting.free;

public class FontsUtils {
}
