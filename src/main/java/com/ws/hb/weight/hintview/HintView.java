package com.ws.hb.weight.hintview;

/**
 * Page indicator shown by {@link com.ws.hb.weight.RollPagerView}.
 */
public interface HintView {

    /** Shows one mark per page. */
    void initView(int length);

    /** Marks the page at current (0-based) as the shown one. */
    void setCurrent(int current);
}
