/*
 * Weapon materials; reach calculations check only for MITHRIL.
 */
package net.tellavia.tailstechscombat.item;

public enum WeaponMaterial {
    IRON, MITHRIL
}
