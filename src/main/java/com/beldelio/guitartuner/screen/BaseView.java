/*
 * View contract that receives its presenter, typed by T, through setPresenter.
 */
package com.beldelio.guitartuner.screen;

public interface BaseView<T> {

    void setPresenter(T presenter) ;

}
