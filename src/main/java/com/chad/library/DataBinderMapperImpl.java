package com.chad.library;

import androidx.databinding.MergedDataBinderMapper;

/**
 * Mapper of the BaseRecyclerViewAdapterHelper library, which has no data-binding layouts of its
 * own; it only brings in the data-binding adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
