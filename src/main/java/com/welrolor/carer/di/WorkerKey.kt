/*
 * Dagger map key that names a ListenableWorker subclass. When placed on @Binds methods, its single
 * value becomes the map key itself, and runtime retention keeps the annotation readable by
 * reflection.
 */
package com.welrolor.carer.di

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
