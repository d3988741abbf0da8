package com.ideal.chatlibrary;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * Told when the user taps a link card in a chat.
 */
public interface SkillCardClickListener {
    void cardClick(String url);
}
