/*
 * Enforces a daily play-time budget per player, counted in seconds. A task that repeats every 20
 * ticks takes one second off each online player's remaining time in restzeit.yml, shows it in the
 * action bar and kicks the player at the 10-second margin. When the stored value reads as 0, it is
 * refilled from the player's entry in tageszeit.yml or from the server-wide Tageszeit in
 * config.yml. This happens after restzeit.yml is deleted on a date change or by the time command.
 * Password-gated commands change the budget, add time or change the password, and every file is
 * loaded from disk on each use.
 */
package me.alvevo.intime;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.minecraft.server.v1_9_R1.IChatBaseComponent;
import net.minecraft.server.v1_9_R1.PacketPlayOutChat;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class intime extends JavaPlugin implements CommandExecutor{
	
	   public void onEnable(){
		
	       System.out.println("§2[inTime] Wurde geladen! by SampleAuthor");
	       start();		
			
	       File file = new File("plugins/inTime", "config.yml");
	       FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	       int tageszeit = cfg.getInt("Tageszeit");
	       // getInt yields 0 for a missing key, so a fresh config gets a default of 86400 seconds
	       // (24 hours), which is then written back.
	       if(tageszeit == 0){
	    	   cfg.set("Tageszeit", 86400);
	    	   
	    	   try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
	       	}
	}
	   
        @Override
        public void onDisable(){
                System.out.println("§4[inTime] Wurde beendet! by SampleAuthor");
        }
        
        public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args){
        	Player p = (Player) sender;
        	if(cmd.getName().equalsIgnoreCase("time4day")){
        		// Expects password, hours, minutes and seconds.
        		if(args.length != 4){
        			p.sendMessage("§4Du machst etwas falsch!");
        			return true;
        		}else{
        			File file = new File("plugins/inTime", "tageszeit.yml");
        			File file2 = new File("plugins/inTime", "passwort.yml");
        			FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
        			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        			// A player who never set a password gets null here, so the equals check fails
        			// and the wrong-password message is sent.
        			String passwort = cfg2.getString(p.getUniqueId() + ".passwort");
        				if(args[0].equals(passwort)){
        					int tageszeit = 0;
        					// If any part fails to parse, the method returns before anything is
        					// stored, so a partial sum is never saved.
        					try {
        					tageszeit = (Integer.valueOf(args[1]) * 60) * 60;
        					tageszeit = tageszeit + Integer.valueOf(args[2]) * 60;
        					// The extra 10 matches the 10-second margin that the task subtracts
        					// for display and uses for the kick check; for example, 2 30 15 stores
        					// 7200 + 1800 + 15 + 10 = 9025.
        					tageszeit = tageszeit + Integer.valueOf(args[3]) + 10;
        					} catch (NumberFormatException e) {
        						p.sendMessage("§4Du machst etwas falsch!");
        						return true;
        					}
        					// Only the budget changes here; the running value in restzeit.yml is
        					// kept until it next reads as 0.
        					cfg.set(p.getUniqueId() + ".tageszeit", tageszeit);
        					try {
        						cfg.save(file);
        						} catch (IOException e) {
        							e.printStackTrace();
        						}
        					p.sendMessage("§2Zeit geändert!");
        				}else{
        					p.sendMessage("§4Das Passwort ist falsch!");
        				}
        			}
        		}
        	
            if(cmd.getName().equalsIgnoreCase("time")){
            	File file = new File("plugins/inTime", "restzeit.yml");
            	// With the file gone, every player's time reads as 0 on the next run of the task,
            	// which refills it from the budget.
            	file.delete();
            	p.sendMessage("§2Zeit für alle Spieler welche Online sind zurückgestzt");
            	return true;
                
            }
            
            if(cmd.getName().equalsIgnoreCase("timeadd")){
                if(args.length != 4){
                        p.sendMessage("§4Du machst etwas falsch!");
                }else{
                	File file2 = new File("plugins/inTime", "passwort.yml");
    				FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
    				String passwort = cfg2.getString(p.getUniqueId() + ".passwort");
                	if(args[0].equals(passwort)){
                    	File file = new File("plugins/inTime", "restzeit.yml");
        				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
                		// This adds to the caller's own entry. If no entry exists the sum starts
                		// at 0, and the nonzero result keeps the task from refilling the budget on
                		// top of it.
                		int zeit = cfg.getInt(p.getUniqueId() + ".zeit");
                		try {
                		zeit = zeit + Integer.valueOf(args[1]) * 60 * 60;
                		zeit = zeit + Integer.valueOf(args[2]) * 60;
                		zeit = zeit + Integer.valueOf(args[3]);
                		} catch (NumberFormatException e) {
                			p.sendMessage("§4Du machst etwas falsch!");
                			return true;
                		}
                		cfg.set(p.getUniqueId() + ".zeit", zeit);
                		p.sendMessage("§2Zeit hinzugefügt!");
                		
                		try {
            				cfg.save(file);
            			} catch (IOException e) {
            				e.printStackTrace();
            			}
                	}else{
                		p.sendMessage("§4Falsches Passwort!");
                	}
                }
            }
            
            
            if(cmd.getName().equalsIgnoreCase("timepasswort")){
            	if(args.length != 2){
            		p.sendMessage("§4Du machst etwas falsch!");
            		return true;
            	}else{
        			File file = new File("plugins/inTime", "passwort.yml");
        			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        			String passwort = cfg.getString(p.getUniqueId() + ".passwort");
        			// The current password is required. The file is saved on both branches and is
        			// left unchanged after a mismatch.
        			if(args[0].equals(passwort)){
        				passwort = args[1];
        				cfg.set(p.getUniqueId() + ".passwort", passwort);
        				p.sendMessage("§2Passwort geänder!");
        			}else{
        				p.sendMessage("§4Falsches Passwort!");
        			}
    				try {
    					cfg.save(file);
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
            	return true;
            	}
            }
            
            if(cmd.getName().equalsIgnoreCase("timepasswortset")){
            	if(args.length == 0){
            		p.sendMessage("§4Du machst etwas falsch!");
            		return true;
            	}
            	// This only creates a password when none exists yet.
            	timepasswortset.timepasswortset(p, args[0]);
                return true;
            }
            
            if(cmd.getName().equalsIgnoreCase("timeadd2")){
                if(args.length == 4){
                	try {
                	// Here args[0] is the target player's name, not a password.
                	timepasswortset.timeadd2(p, args[0], Integer.valueOf(args[1]),  Integer.valueOf(args[2]),  Integer.valueOf(args[3]));
                	} catch (NumberFormatException e) {
                		p.sendMessage("§4Du machst etwas falsch!");
                	}
                    return true;
            	}else{
            		p.sendMessage("§4Du machst etwas falsch!");
            		return true;
            	}
            }
            // Returning true keeps Bukkit from printing the command's usage text.
            return true;
        	}
        

		    public void start() {
		        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		            // Holds the date of the last reset. It is captured when start() runs and
		            // shared across all runs of this task.
		            String tag = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		            @Override
		            public void run() {
		        		// restzeit.yml is reloaded for each player, so a deletion earlier in the
		        		// same run is seen by the players after it.
		        		for(Player player: Bukkit.getOnlinePlayers()){
		        			//Restzeit auslesen
		    				File file = new File("plugins/inTime", "restzeit.yml");
		    				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		    				int zeit = cfg.getInt(player.getUniqueId() + ".zeit");
		    				// A value of 0 means there is no entry, so the time is refilled from
		    				// the player's own budget, falling back to the server default when
		    				// that is also 0.
		    				if(zeit == 0){
		    					File file2 = new File("plugins/inTime", "tageszeit.yml");
		    					FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
		    					int tageszeit = cfg2.getInt(player.getUniqueId() + ".tageszeit");
		    					if(tageszeit == 0){
		    						File file3 = new File("plugins/inTime", "config.yml");
		    					    FileConfiguration cfg3 = YamlConfiguration.loadConfiguration(file3);
		    					    tageszeit = cfg3.getInt("Tageszeit");
		    					}
		    				zeit = tageszeit;
		    				}
		    				//Zeit abziehen
		    				zeit = zeit - 1;
		    				cfg.set(player.getUniqueId() + ".zeit", zeit);
		    				try {
		    					cfg.save(file);
		    				} catch (IOException e) {
		    					e.printStackTrace();
		    				}
		    				
		    				
		    				
		    				//An einem neuen Tag die Restzeit zurücksetzen
		    				Date jetzt = Calendar.getInstance().getTime();
		    				DateFormat tm = new SimpleDateFormat("yyyy-MM-dd");
	    				  	String heute = tm.format(jetzt);
		    				  	// On the first run with a new date, the file is deleted right
		    				  	// after this player's value was saved, so every player refills on
		    				  	// their next read.
		    				  	if(!heute.equals(tag)){
		    				  		tag = heute;
		    				  		File file2 = new File("plugins/inTime", "restzeit.yml");
		    				  		file2.delete();
		    				  		System.out.println("[inTime] Zeit zurück gesetzt!");
		    				  	}
		    				
		    				// The 10-second margin is hidden from the player. For example, with
		    				// zeit 3735, zeitmesser is 3725, giving 1 hour, then 2 minutes and 5
		    				// seconds, shown as 01:02:05.
		    				int zeitmesser = zeit - 10;
		    				int hours = 0;
		    				int min = 0;
		    				int sec = 0;
		    				while(zeitmesser >= 3600){
		    					zeitmesser = zeitmesser - 3600;
		    					hours++;
		    					
		    				}
		    				while(zeitmesser >= 60){
		    					zeitmesser = zeitmesser - 60;
		    					min ++;
		    				}
		    				sec = zeitmesser;
		    				
		    				String h ="";
		    				String m = "";
		    				String s = "";
		    				// Each part gets a leading zero when it is a single digit.
		    				if(hours <= 9){
		    					h = "0";
		    				}
		    				if(min <= 9){
		    					m = "0";
		    				}
		    				if(sec <= 9){
		    					s = "0";
		    				}
		    				
		    				
		    				//In die Actionbar senden
		    				actionBar(player,"§4" + h + hours + "§6:§4" + m + min + "§6:§4" + s + sec);
		    				
		    				//Prüft ob die Zeit abgelaufen ist
		    				if(zeit <= 10){
		    					// Expiry is reached when only the 10-second margin is left.
		    					player.kickPlayer("§2Die Zeit ist §4ABGELAUFEN\n§3Ist dies ein Fehler sprich das Serverteam an!");
		    					// Storing 20 instead of 0 keeps the refill path from restoring the
		    					// budget. A player who rejoins gets about 10 seconds before the
		    					// next kick, until the daily reset.
		    					zeit = 20;
		    					cfg.set(player.getUniqueId() + ".zeit", zeit);
			    				try {
			    					cfg.save(file);
			    				} catch (IOException e) {
			    					e.printStackTrace();
			    				}
		    				}
		        		}
		            }
		        }, 20, 20);
		    }
		    
		    public void actionBar(Player p, String message){
		         
		        PlayerConnection con = ((CraftPlayer) p).getHandle().playerConnection;
		        // The message is placed directly inside a JSON text component.
		        IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		        // Chat type 2 selects the action-bar position rather than the chat window.
		        PacketPlayOutChat packet = new PacketPlayOutChat(chat, (byte)2);
		        con.sendPacket(packet);
		         
		   }
		}
