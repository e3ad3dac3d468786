/*
 * Generated by ButterKnife, this class looks up the message text view and the single button in the
 * inflated error dialog layout and stores them in the dialog's package-private fields. It attaches
 * a debounced click listener that forwards clicks to onButtonClicked. Unbinding clears both
 * fields.
 */
package com.philips.simpleset.gui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.philips.simpleset.R;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

/**
 * Binds the views of the error dialog and wires its button click.
 */
public class ErrorDialog$$ViewBinder<T extends ErrorDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.error_dialog_message, "field 'message'");
    target.message = (PhilipsTextView) finder.castView(view, R.id.error_dialog_message, "field 'message'");
    // The lookup is required, so a layout without this id fails at bind time rather than leaving
    // the field null.
    view = (View) finder.findRequiredView(source, R.id.error_dialog_button, "field 'button' and method 'onButtonClicked'");
    target.button = (PhilipsButton) finder.castView(view, R.id.error_dialog_button, "field 'button'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so one tap
    // cannot run the dialog's button handling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.message = null;
    target.button = null;
  }
}
