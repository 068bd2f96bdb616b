package app.di

import org.koin.dsl.module

/**
 * The screens' view models, and the use cases and device services they ask for.
 */
val viewModelModule = module {
}
