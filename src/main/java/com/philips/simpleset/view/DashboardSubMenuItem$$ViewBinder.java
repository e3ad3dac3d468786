/*
 * Binds a DashboardSubMenuItem's single title view: bind finds the required title view in the
 * source and casts it into titleTextView, failing with a message naming that field if it is
 * missing, and unbind sets the field back to null.
 */
package com.philips.simpleset.view;

import android.view.View;

import butterknife.ButterKnife;

import com.philips.simpleset.R;

public class DashboardSubMenuItem$$ViewBinder<T extends DashboardSubMenuItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
  }
}
