package com.client.lite.app.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Objects

public abstract class Hilt_MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
  @Volatile
  @JvmField
  public var componentManager: F6.b_2? = null

  @JvmField
  public val componentLock = Object()

  @JvmField
  public var injected: Boolean = false

  @JvmField
  public var viewModelHolder: F6.g? = null

  init {
    addOnContextAvailableListener {
      // The flag makes this block run at most once per activity instance.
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

  public fun getComponentManager(): F6.b_2 {
    // Checked again under the lock so that two threads racing on first access create only one
    // F6.b_2. The field is volatile so the unlocked read sees a fully published value.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = F6.b_2(this)
        }
      }
    }
    return componentManager!!
  }

  public final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() {
      val delegate_ = super.defaultViewModelProviderFactory
      val defaultViewModelProviderFactoryEntryPoint_ =
          EntryPoints.get(this, E6.a_2::class.java) as A6.e_2
      val keys_ = defaultViewModelProviderFactoryEntryPoint_.a()
      val factories_ = S.o_2(1, defaultViewModelProviderFactoryEntryPoint_.a_3,
          defaultViewModelProviderFactoryEntryPoint_.b)
      return E6.f_2(keys_, Objects.requireNonNull(delegate_), factories_)
    }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val componentManager_ = getComponentManager().k as F6.b_2
    val viewModelStoreOwner_ = componentManager_.j
    val factoryActivity_ = componentManager_.k as ComponentActivity
    val vmProvider_ = ViewModelProvider(
        viewModelStoreOwner_,
        E6.c_2(factoryActivity_, 1)
    )
    val viewModelProvider_ = vmProvider_
    val qualifiedName_ = F6.d_2::class.qualifiedName
    requireNotNull(qualifiedName_) {
        "Local and anonymous classes can not be ViewModels" }
    // This key matches the one ViewModelProvider.get(Class) builds, so both calls return the same
    // instance.
    val holder_ =
        (viewModelProvider_.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" +
			qualifiedName_, F6.d_2::class.java) as F6.d_2).c
    viewModelHolder = holder_
    // Extras are stored only when the holder has none.
    if (holder_.c == null) {
      val extras_ = defaultViewModelCreationExtras
      check(holder_.b) {
          "setExtras should only be called for an Activity that extends ComponentActivity" }
      holder_.c = extras_
    }
  }

  /**
   * The holder outlives the activity across configuration changes. Dropping the extras here lets
   * the next instance store its own.
   */
  public final override fun onDestroy() {
    super.onDestroy()
    val holder_ = viewModelHolder
    if (holder_ != null) {
      holder_.c = null
    }
  }
}
