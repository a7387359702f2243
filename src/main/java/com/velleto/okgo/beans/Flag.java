/*
 * Empty class with no fields or methods.
 */
package com.velleto.okgo.beans;

public class Flag {
}
