/*
 * Paging info shared by the loan and notice lists; num arrives as text while pagenow is an int, so
 * compare them only after Integer.parseInt(num).
 */
package com.syrirel.loan.common.data;

/**
 * Page info of the paged answers: num is the page asked for, pagenow the page served; they
 * differ past the last page.
 */
public class PageData {
    private String num;
    private int pagenow;

    public String getNum() {
        return num;
    }

    public int getPagenow() {
        return pagenow;
    }
}
