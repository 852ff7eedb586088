/*
 * Concrete BaseViewModel with no additions, for screens needing only base behaviour.
 */
package com.meldelor.baselibrary.base.viewmodel

class EmptyViewModel:BaseViewModel() {
}
