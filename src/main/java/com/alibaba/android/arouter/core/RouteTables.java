package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$login;
import com.alibaba.android.arouter.routes.ARouter$$Root$$mine;
import com.alibaba.android.arouter.routes.ARouter$$Root$$plan;

/**
 * The register step that ARouter's Gradle plugin writes into LogisticsCenter at build time
 * elsewhere: without it, ARouter looks for its route tables in the APK's dex files, which a JVM
 * host does not have. App calls it before ARouter.init.
 */
public final class RouteTables {

  private RouteTables() {
  }

  public static void register() {
    new ARouter$$Root$$app().loadInto(Warehouse.groupsIndex);
    new ARouter$$Root$$plan().loadInto(Warehouse.groupsIndex);
    new ARouter$$Root$$login().loadInto(Warehouse.groupsIndex);
    new ARouter$$Root$$mine().loadInto(Warehouse.groupsIndex);
    new ARouter$$Root$$arouterapi().loadInto(Warehouse.groupsIndex);
    new ARouter$$Providers$$arouterapi().loadInto(Warehouse.providersIndex);
  }
}
