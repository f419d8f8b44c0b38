/*
 * Keeps any number of BadgeView widgets showing the new-formula count of one bound GNewFormula,
 * updating them all when that formula notifies its observers. A tap on a badge goes to an
 * ICloseBadgeView listener, taken from the badge's context when that context implements the
 * interface. Clear empties the bound formula's list and saves through GNewFormulaManager.
 */
package com.gardevik.constructioncalculators.ui;

import android.view.View;

import com.gardevik.constructioncalculators.data.GNewFormula;
import com.gardevik.constructioncalculators.data.GNewFormulaManager;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 公式管理 内建文件夹 新建公式 个数通知 类
 */

public class GBadgeView implements Observer {

    /**
     * Badges are only added, never removed, and each one listed is refreshed on every
     * notification.
     */
    private List<BadgeView> mBadgeViews = new ArrayList<BadgeView>();
    private GNewFormula mNewFormula = null;
    private ICloseBadgeView mCloseBageView = null;
    /**
     * Value from the latest CreateView call with a non-null badge; -1 until then.
     */
    private int mPosition = -1;

    /**
     * Moves observation from the old formula to the new one; a null argument throws at addObserver
     * after the old one is unregistered. Existing badges keep their count until the next
     * notification.
     */
    public void bindFormula(GNewFormula newformula) {
        if (mNewFormula != null) {
            mNewFormula.deleteObserver(this);
        }
        mNewFormula = newformula;
        mNewFormula.addObserver(this);
    }

    public void setCloseBadgeViewListener(ICloseBadgeView closeBadgeView) {
        mCloseBageView = closeBadgeView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * A null badge is ignored and leaves mPosition unchanged; passing the same badge twice lists
     * it twice.
     */
    public void CreateView(BadgeView badgeview, int parameter) {
        if (badgeview != null) {
            mPosition = parameter;
            if (mNewFormula != null) {
                badgeview.setBadgeCount(mNewFormula.getNewFormulaCount());
            } else {
                badgeview.setBadgeCount(0);
            }
            badgeview.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mCloseBageView != null) {
                        mCloseBageView.closeBageView(GBadgeView.this);
                    }
                }
            });
            // A listener taken from the context replaces any one set earlier through
            // setCloseBadgeViewListener.
            if (badgeview.getContext() instanceof ICloseBadgeView) {
                setCloseBadgeViewListener((ICloseBadgeView) badgeview.getContext());
            }
            mBadgeViews.add(badgeview);
        }

    }

    /**
     * Does nothing while unbound; otherwise stores an empty formula string and persists all
     * formulas through the manager.
     */
    public void Clear() {
        if (mNewFormula != null) {
            mNewFormula.setformulas("");
            GNewFormulaManager.instance().saveFormulas();
        }
    }

    public String getTag() {
        String ret = "";

        if (mNewFormula != null) {
            ret = mNewFormula.getCategory();
        }
        return ret;
    }

    /**
     * The count is read from the observable itself; data is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof GNewFormula) {
            GNewFormula newformula = (GNewFormula) observable;
            int count = newformula.getNewFormulaCount();
            for (BadgeView badge : mBadgeViews) {
                badge.setBadgeCount(count);
            }
        }

    }

    public interface ICloseBadgeView {
        public void closeBageView(GBadgeView badge);
    }
}
