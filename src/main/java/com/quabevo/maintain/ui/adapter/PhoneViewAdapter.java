/*
 * Declares an empty public adapter class with no members or base type.
 */
package com.quabevo.maintain.ui.adapter;

public class PhoneViewAdapter {
}
