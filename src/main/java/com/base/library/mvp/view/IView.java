/*
 * Empty marker type bounding the view parameter of presenters and delegates.
 */
package com.base.library.mvp.view;

public interface IView {
}
