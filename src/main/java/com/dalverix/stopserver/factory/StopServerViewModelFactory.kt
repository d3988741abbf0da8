package com.dalverix.stopserver.factory

import androidx.annotation.NonNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalverix.library.framework.base.IView

class StopServerViewModelFactory private constructor(private val mView: IView) :
    ViewModelProvider.NewInstanceFactory() {

    @NonNull
    override fun <T : ViewModel> create(@NonNull modelClass: Class<T>): T {
        // The ViewModel class needs a public constructor taking exactly one IView.
        return modelClass.getConstructor(IView::class.java).newInstance(mView)
    }


    companion object {
        private var sInstance: StopServerViewModelFactory? = null
        /**
         * Each call returns a factory bound to the view passed; no view is kept beyond that
         * factory.
         */
        fun getInstance(view: IView): StopServerViewModelFactory {
            return StopServerViewModelFactory(view)
        }
    }


}
