/*
 * Holds no fields or methods, so an instance carries nothing beyond its type.
 */
package com.vallaria.taptop.model.msg;

public class ShowTaskListPopMsg {
}
