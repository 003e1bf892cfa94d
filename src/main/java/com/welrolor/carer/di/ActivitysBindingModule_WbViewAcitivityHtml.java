/*
 * Supplies the injector for WbViewAcitivityHtml by placing its subcomponent Factory in the
 * class-keyed AndroidInjector.Factory map. dagger.android consults that map for each injected
 * activity.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.WbViewAcitivityHtml;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivitysBindingModule_WbViewAcitivityHtml.WbViewAcitivityHtmlSubcomponent.class
)
public abstract class ActivitysBindingModule_WbViewAcitivityHtml {
  private ActivitysBindingModule_WbViewAcitivityHtml() {}

  @Binds
  @IntoMap
  @ClassKey(WbViewAcitivityHtml.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WbViewAcitivityHtmlSubcomponent.Factory builder);

  /**
   * Without this subcomponent and map entry, a request to inject a WbViewAcitivityHtml fails at
   * run time, because no factory is found for its class.
   */
  @Subcomponent
  public interface WbViewAcitivityHtmlSubcomponent
      extends AndroidInjector<WbViewAcitivityHtml> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WbViewAcitivityHtml> {}
  }
}
