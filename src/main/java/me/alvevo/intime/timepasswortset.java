/*
 * Provides two static command helpers that edit the shared YAML files in plugins/inTime. One
 * creates a player's first password; the other adds hours, minutes and seconds to a named online
 * player's remaining time.
 */
package me.alvevo.intime;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class timepasswortset {

	public static void timepasswortset(Player p, String neuesPasswort){
		File file = new File("plugins/inTime", "passwort.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String passwort = cfg.getString(p.getUniqueId() + ".passwort");
		// A password can be created only once; later changes go through the timepasswort command,
		// which checks the old one.
		if(passwort == null){
			passwort = neuesPasswort;
			cfg.set(p.getUniqueId() + ".passwort", passwort);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		p.sendMessage("§2Passwort geändert!");
		}else{
		p.sendMessage("§4Passwort bereits erstellt!");
		}
	}
	
	public static void timeadd2(Player p,String spielerName, int h, int m, int s){
		Player target = Bukkit.getPlayer(spielerName);
		// Bukkit.getPlayer matches online players only, so an offline name gets the offline
		// message and nothing is written.
		if(target != null){
			File file = new File("plugins/inTime", "restzeit.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			// As with timeadd, a missing entry reads as 0, and a nonzero sum blocks the daily
			// refill.
			int zeit = cfg.getInt(target.getUniqueId() + ".zeit");
			zeit = zeit + h * 60 * 60;
    		zeit = zeit + m * 60;
    		zeit = zeit + s;
    		cfg.set(target.getUniqueId() + ".zeit", zeit);
    		try {
    		    cfg.save(file);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    		p.sendMessage("§2Zeit des Spielers geändert!");
		}else{
			p.sendMessage("§4Der Spieler ist Offline!");
		}
	}
	
}
