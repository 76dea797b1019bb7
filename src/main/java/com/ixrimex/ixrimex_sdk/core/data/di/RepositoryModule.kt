/*
 * Holds one shared instance of each repository implementation and exposes it through its domain
 * interface, so callers depend only on that interface.
 */
package com.ixrimex.ixrimex_sdk.core.data.di

import com.ixrimex.ixrimex_sdk.core.data.repository.AuthRepositoryImpl
import com.ixrimex.ixrimex_sdk.core.data.repository.CertificateRepositoryImpl
import com.ixrimex.ixrimex_sdk.core.data.repository.DocumentRepositoryImpl
import com.ixrimex.ixrimex_sdk.core.data.repository.SignPDFRepositoryImpl
import com.ixrimex.ixrimex_sdk.core.data.repository.UserRepositoryImpl
import com.ixrimex.ixrimex_sdk.core.domain.repository.AuthRepository
import com.ixrimex.ixrimex_sdk.core.domain.repository.CertificateRepository
import com.ixrimex.ixrimex_sdk.core.domain.repository.DocumentRepository
import com.ixrimex.ixrimex_sdk.core.domain.repository.SignPDFRepository
import com.ixrimex.ixrimex_sdk.core.domain.repository.UserRepository

/**
 * All five are created eagerly, in declaration order, when the object is first accessed; a
 * constructor that throws makes that first access fail.
 */
object RepositoryModule {
    val userRepository: UserRepository = UserRepositoryImpl()
    val certificateRepository: CertificateRepository = CertificateRepositoryImpl()
    val signPdfRepository: SignPDFRepository = SignPDFRepositoryImpl()
    val documentRepository: DocumentRepository = DocumentRepositoryImpl()
    val authRepository: AuthRepository = AuthRepositoryImpl()
}
