package com.meldelor.uikit.ruler;

/** Reports the tick under the centre line of a {@link HeightView}. */
public interface OnItemChangedListener {
  /**
   * @param index tick index from 0 (the start value)
   * @param value startLineValue + index * setupValue
   */
  void onItemChanged(int index, int value);
}
