/*
 * Declares the Room database behind the app's cache: it lists every table entity, registers
 * converters for column types Room can't store directly, and exposes DAO getters grouped by
 * feature area. Callers build one instance and fetch DAOs from it; each DAO's queries decide which
 * tables it touches.
 */
package ie.evmeto.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ie.evmeto.addons.model.AddOnTmp
import ie.evmeto.cache.converters.BigDecimalConverter
import ie.evmeto.cache.converters.MarketingPreferenceTypeConverter
import ie.evmeto.cache.converters.TransactionConverter
import ie.evmeto.cache.dao.AddOnDao
import ie.evmeto.cache.dao.BalanceDao
import ie.evmeto.cache.dao.ClubcardCardDao
import ie.evmeto.cache.dao.CreditCardDao
import ie.evmeto.cache.dao.ExtendedDetailsDao
import ie.evmeto.cache.dao.MarketingPreferenceDao
import ie.evmeto.cache.dao.TrtDao
import ie.evmeto.cache.dao.UserDataDao
import ie.evmeto.cache.dao.WebPaymentDao
import ie.evmeto.cache.entities.AddonEntity
import ie.evmeto.cache.entities.BalancesEntity
import ie.evmeto.cache.entities.CreditCardEntity
import ie.evmeto.cache.entities.ExtendedDetailsEntity
import ie.evmeto.cache.entities.NavigateToWebPaymentEntity
import ie.evmeto.cache.entities.RedirectionEntity
import ie.evmeto.cache.entities.ResetPasswordActionEntity
import ie.evmeto.cache.entities.TrtEntity
import ie.evmeto.cache.entities.UserDataEntity
import ie.evmeto.clubcard.model.ClubCardCard
import ie.evmeto.clubcard.model.ClubCardEvent
import ie.evmeto.marketingpreferences.model.MarketingPreferenceEntity

/**
 * Converters listed here apply to all entities and DAO queries in this database, so fields of
 * BigDecimal, the marketing preference enum and TransactionType can be mapped to columns anywhere.
 */
@TypeConverters(
    MarketingPreferenceTypeConverter::class,
    BigDecimalConverter::class,
    TransactionConverter::class
)
/**
 * Version 1 with schema export off; any change to these entities needs a version bump plus a
 * migration or a destructive fallback where the database is built.
 */
@Database(
    entities = [
        UserDataEntity::class,
        ResetPasswordActionEntity::class,
        ExtendedDetailsEntity::class,
        BalancesEntity::class,
        AddonEntity::class,
        AddOnTmp::class,
        MarketingPreferenceEntity::class,
        ClubCardCard::class,
        ClubCardEvent::class,
        RedirectionEntity::class,
        NavigateToWebPaymentEntity::class,
        CreditCardEntity::class,
        TrtEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Room generates the implementation. Some entities have no DAO named after them:
 * ResetPasswordActionEntity is served by UserDataDao, RedirectionEntity and
 * NavigateToWebPaymentEntity by WebPaymentDao, and AddonEntity by BalanceDao.
 */
abstract class InMemoryDatabase : RoomDatabase() {

    abstract fun userDataDao(): UserDataDao
    abstract fun balanceDao(): BalanceDao
    abstract fun extendedDetailsDao(): ExtendedDetailsDao

    abstract fun marketingPreferenceDao(): MarketingPreferenceDao
    abstract fun clubcardCardDao(): ClubcardCardDao
    /**
     * Works on AddOnTmp rows, not on AddonEntity.
     */
    abstract fun addOnDao(): AddOnDao
    abstract fun webPaymentDao(): WebPaymentDao
    abstract fun creditCardDao(): CreditCardDao
    abstract fun trtDao(): TrtDao
}
