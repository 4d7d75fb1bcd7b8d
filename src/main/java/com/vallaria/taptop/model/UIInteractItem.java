package com.vallaria.taptop.model;

/**
 * Placeholder row of the interaction list; the row draws itself from the view's state.
 */
public class UIInteractItem {

}
