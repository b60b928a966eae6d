/*
 * Declares an empty class: it has no fields and no methods.
 */
package com.garrovik.train.dto.train.front;

public class XETRegistDate {
}
