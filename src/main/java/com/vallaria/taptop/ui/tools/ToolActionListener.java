/*
 * Callback set for reset, retry, finish, cancel and option or answer selection by tool type.
 */
package com.vallaria.taptop.ui.tools;

public interface ToolActionListener {

    void onReset();

    void onRetry();

    void onFinish();

    void onSelectOption(String toolType);

    void onSelectAnswer(String toolType);

    void onCancel();
}
