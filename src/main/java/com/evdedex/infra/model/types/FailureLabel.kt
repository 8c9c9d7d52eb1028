/*
 * Marker interface with no members, implemented by FailureReason to label failures.
 */
package com.evdedex.infra.model.types

interface FailureLabel
