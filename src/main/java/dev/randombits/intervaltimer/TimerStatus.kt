/*
 * Timer phases reported to onStatusChange, which labels and colours each phase.
 */
package dev.randombits.intervaltimer

enum class TimerStatus {
    PREPARE, ACTIVE, REST;
}
