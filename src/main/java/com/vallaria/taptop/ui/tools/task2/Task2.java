/*
 * Declares one action with no arguments and no result, for callers to hand around and run.
 */
package com.vallaria.taptop.ui.tools.task2;

public interface Task2 {
    void run();
}
