package com.gardevik.constructioncalculators.formula_old;

/**
 * Base of the hand-written formula screens of this package: the same title bar, buttons and
 * helpers as formula_base's TitleActivity.
 */
public class TitleActivity extends com.gardevik.constructioncalculators.formula_base.TitleActivity {
}
