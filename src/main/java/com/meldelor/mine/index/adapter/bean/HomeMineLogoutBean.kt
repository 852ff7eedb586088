/*
 * Carries no data, so only its class selects HomeMineLogoutBinder in HomeMineAdapter.
 */
package com.meldelor.mine.index.adapter.bean

class HomeMineLogoutBean
