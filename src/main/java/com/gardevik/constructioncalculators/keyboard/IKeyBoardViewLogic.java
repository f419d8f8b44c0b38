/*
 * Keypad actions that a KeyBoard passes on for the focused editor.
 */
package com.gardevik.constructioncalculators.keyboard;

public interface IKeyBoardViewLogic {
    void onNextFoucs();
    void onMoveLeft();
    void onMoveRight();
    void onDelete();
    void onComplete();
    void onCharater(String text);
}
