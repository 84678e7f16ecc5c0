/*
 * Builds the policy and terms links once, from the web base current at first access.
 */
package app.environment

internal object WebLinks {
    val privacyPolicyUrl = DomainManager.webBase + "/privacy-policy"
    val termsUrl = DomainManager.webBase + "/terms-conditions"
}
