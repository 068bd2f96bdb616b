package app.di

import app.messaging.MessagingViewModel
import app.usecases.ActivitiesServiceHolder
import app.usecases.ChatMessagePoster
import app.usecases.ChatServiceHolder
import app.usecases.LatestMessageReadUseCase
import app.usecases.MessagingConnectUseCase
import app.usecases.MessagingRepository
import app.usecases.PatientRecordRepository
import app.usecases.PatientSummaryRepository
import app.usecases.SendMessagingPostUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The screens' view models, and the use cases and device services they ask for.
 */
val viewModelModule = module {
    // Chat
    factory { PatientSummaryRepository() }
    factory { PatientRecordRepository() }
    factory { MessagingRepository() }
    factory { ChatMessagePoster() }
    factory { ChatServiceHolder() }
    factory { SendMessagingPostUseCase() }
    factory { MessagingConnectUseCase() }
    factory { ActivitiesServiceHolder() }
    factory { LatestMessageReadUseCase() }
    viewModel { MessagingViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
