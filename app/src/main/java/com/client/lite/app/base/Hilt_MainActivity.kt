/*
 * Lazily creates one component manager per activity and sends every component lookup through it. A
 * context-available listener marks injection as done once. The default view-model factory is built
 * from an entry point's keys, singleton component and retained values. onCreate fetches a retained
 * view model from the manager's store owner, keeps its holder and fills the creation extras when
 * they are absent. onDestroy clears those extras through the holder that onCreate stored.
 */
package com.client.lite.app.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import component.ActivityComponentImpl
import component.ActivityComponentManager
import component.CreationExtrasHolder
import component.DefaultViewModelFactoryEntryPoint
import component.RetainedComponentViewModel
import component.RetainedComponentViewModelFactory
import component.ViewModelComponentBuilderImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Objects

public abstract class Hilt_MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
  @Volatile
  @JvmField
  public var componentManager: ActivityComponentManager? = null

  @JvmField
  public val componentLock = Object()

  @JvmField
  public var injected: Boolean = false

  @JvmField
  public var viewModelHolder: CreationExtrasHolder? = null

  init {
    addOnContextAvailableListener {
      // The flag stops the listener body from running more than once per activity instance.
      if (!injected) {
        injected = true
        (generatedComponent() as MainActivity_GeneratedInjector).javaClass
        this as MainActivity
      }
    }
  }

  public final override fun generatedComponent(): Any {
    return getComponentManager().generatedComponent()
  }

  public fun getComponentManager(): ActivityComponentManager {
    // Checked again under the lock so that two threads racing on first access create only one
    // ActivityComponentManager. The field is volatile so the unlocked read sees a fully published
    // value.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = ActivityComponentManager(this)
        }
      }
    }
    return componentManager!!
  }

  public final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() {
      // The framework's own factory is passed on as the fallback, and requireNonNull below throws
      // if it is null.
      val delegate_ = super.defaultViewModelProviderFactory
      val defaultViewModelProviderFactoryEntryPoint_ =
          EntryPoints.get(this, DefaultViewModelFactoryEntryPoint::class.java)
              as ActivityComponentImpl
      val keys_ = defaultViewModelProviderFactoryEntryPoint_.viewModelKeys()
      val factories_ = ViewModelComponentBuilderImpl(1,
          defaultViewModelProviderFactoryEntryPoint_.singletonComponent,
          defaultViewModelProviderFactoryEntryPoint_.retained)
      return HiltViewModelFactory(keys_, Objects.requireNonNull(delegate_), factories_)
    }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val componentManager_ = getComponentManager().k as ActivityComponentManager
    val viewModelStoreOwner_ = componentManager_.viewModelStoreOwner
    val factoryActivity_ = componentManager_.k as ComponentActivity
    val viewModelProvider_ = ViewModelProvider(
        viewModelStoreOwner_,
        RetainedComponentViewModelFactory(factoryActivity_, 1)
    )
    val qualifiedName_ = RetainedComponentViewModel::class.qualifiedName
    // Kotlin gives local and anonymous classes no qualified name, so requireNotNull throws
    // IllegalArgumentException in that case.
    requireNotNull(qualifiedName_) {
        "Local and anonymous classes can not be ViewModels" }
    // The key uses ViewModelProvider's default-key prefix, so every onCreate with the same store
    // owner gets back the same retained view model.
    val holder_ =
        (viewModelProvider_.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" +
			qualifiedName_, RetainedComponentViewModel::class.java)).holder
    viewModelHolder = holder_
    // Extras are filled only when empty, and onDestroy nulls them, so each new activity instance
    // supplies its own.
    if (holder_.extras == null) {
      val extras_ = defaultViewModelCreationExtras
      // check throws IllegalStateException when the holder reports that it is not for a
      // ComponentActivity.
      check(holder_.isComponentActivity) {
          "setExtras should only be called for an Activity that extends ComponentActivity" }
      holder_.extras = extras_
    }
  }

  public final override fun onDestroy() {
    // The retained view model can outlive this activity, so clearing the extras here stops it from
    // holding on to this instance's values.
    super.onDestroy()
    val holder_ = viewModelHolder
    if (holder_ != null) {
      holder_.extras = null
    }
  }
}
