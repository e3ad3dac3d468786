/*
 * Connects a DashboardMenuItem to its inflated layout: bind finds the title and subtitle views in
 * the source and assigns them to the item's two text fields. If either view is missing, binding
 * fails with a message that names that field, and unbind clears both references.
 */
package com.philips.simpleset.view;

import android.view.View;

import butterknife.ButterKnife;

import com.philips.simpleset.R;

public class DashboardMenuItem$$ViewBinder<T extends DashboardMenuItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.subtitle, "field 'subtitleTextView'");
  }

  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.subtitleTextView = null;
  }
}
