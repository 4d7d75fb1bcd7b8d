/*
 * An empty class with no fields and no methods beyond those from Object.
 */
package com.vallaria.taptop.model.response;

public class AnswerUserItem {
}
