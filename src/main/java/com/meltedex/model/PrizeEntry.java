/*
 * Pairs a number of winners with the prize each winner gets. Both are kept as strings, so no
 * parsing or range checking happens here, and the type is serializable through standard Java
 * serialization.
 */
package com.meltedex.model;

import java.io.Serializable;

public class PrizeEntry implements Serializable{
    private static final long serialVersionUID = 1L;
    String no_of_winners;
    String prize_per_winner;

    public String getNo_of_winners() {
        return no_of_winners;
    }

    public void setNo_of_winners(String no_of_winners) {
        this.no_of_winners = no_of_winners;
    }

    public String getPrize_per_winner() {
        return prize_per_winner;
    }

    public void setPrize_per_winner(String prize_per_winner) {
        this.prize_per_winner = prize_per_winner;
    }

    /**
     * Assigns both fields directly; declaring this constructor removes the implicit no-argument
     * one, so callers must pass both values.
     */
    public PrizeEntry(String winners, String prize) {
        no_of_winners = winners;
        prize_per_winner = prize;
    }
}
