package com.meldelor.uikit.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a {@link com.meldelor.uikit.wheel.WheelView}; each is shown through String.valueOf.
 */
public class ArrayWheelAdapter<T> {
  private final List<T> items;

  public ArrayWheelAdapter(List<T> items) {
    this.items = items == null ? new ArrayList<T>() : items;
  }

  public int getItemsCount() {
    return items.size();
  }

  /** Null for a position outside the list. */
  public T getItem(int position) {
    return position >= 0 && position < items.size() ? items.get(position) : null;
  }

  public String getItemText(int position) {
    T item = getItem(position);
    return item == null ? "" : String.valueOf(item);
  }
}
