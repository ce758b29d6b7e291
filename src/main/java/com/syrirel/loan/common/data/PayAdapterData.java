/*
 * One row of the payment channel list; only selected changes after construction, so a single
 * choice clears it on the old row and sets it on the new one.
 */
package com.syrirel.loan.common.data;

/**
 * A payment channel row: its name, icon, type (the repayType sent, 1 Alipay, 2 WeChat) and
 * whether it is the picked one.
 */
public class PayAdapterData {
    private String name;
    /**
     * A resource id, the int that GlideUtils.loadImage takes.
     */
    private int img;
    /**
     * Goes out as clon/repay's repayType, as text through String.valueOf.
     */
    private int type;
    private boolean selected;

    public PayAdapterData(String name, int img, int type, boolean selected) {
        this.name = name;
        this.img = img;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
