/*
 * Presenter contract whose only operation is start.
 */
package com.beldelio.guitartuner.screen;

public interface BasePresenter {

    void start();

}
