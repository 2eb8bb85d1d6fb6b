/*
 * Registers the client-side /nick command tree. fm-set turns the local player's nick into
 * fmvariable commands, refresh-all drops local nicks and asks the server again, and client-clear
 * only empties the local map. client-set-self and client-set change nicks in the local map without
 * contacting the server. Each branch reports through a chat message on its source and returns 1,
 * error cases included.
 */
package com.talnodor.nick.client.command;

import com.talnodor.nick.api.NickAPI;
import com.talnodor.nick.common.command.PlayerNameSuggestionProvider;
import com.talnodor.nick.network.NetworkHandler;
import com.talnodor.nick.network.packets.c2s.GetNickListPacket;
import com.talnodor.nick.nick.NickHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class NickClientCommand {

    public static void init(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        // Matches only a single § colour code at the very start. With lookingAt it is anchored there,
        // so later codes are left alone.
        Pattern startColor = Pattern.compile("^§([0-9a-f])");
        dispatcher.register(Commands.m_82127_("nick")
                .then(Commands.m_82127_("fm-set")
                        .executes(ctx -> {
                            LocalPlayer player = Minecraft.m_91087_().f_91074_;
                            if (player == null) {
                                ctx.getSource().m_243053_(Component.m_237113_("§c找不到本地玩家"));
                                return 1;
                            }
                            // Uses the stored nick or, when there is none, the player's own name,
                            // both from NickAPI.of.
                            String nick = NickAPI.of(player);
                            Matcher color = startColor.matcher(nick);
                            // Example: for §c§lAlice the code c is captured and removed, which
                            // leaves §lAlice and sends nick.color false &c. A nick without a
                            // leading code, such as Bob, sends &r instead. Only the lowercase
                            // codes 0-9 and a-f match, so neither §C nor a leading §l counts as a
                            // colour.
                            if (color.lookingAt()) {
                                nick = nick.substring(color.end());
                                player.f_108617_.m_246623_("/fmvariable set nick.color false &" + color.group(1));
                            } else {
                                player.f_108617_.m_246623_("/fmvariable set nick.color &r");
                            }
                            // Only one bold code right at the start is dropped, and only after the
                            // colour step: §lAlice becomes Alice, but §l§cAlice keeps §cAlice
                            // because the colour check ran first and did not match.
                            if (nick.startsWith("§l")) {
                                nick = nick.substring(2);
                            }
                            player.f_108617_.m_246623_("/fmvariable set nick.value false " + nick);
                            return 1;
                        }))
                .then(Commands.m_82127_("refresh-all")
                        .executes(ctx -> {
                            // When m_91090_ is true, the command only prints an error.
                            if (Minecraft.m_91087_().m_91090_()) {
                                ctx.getSource().m_243053_(Component.m_237113_("§c该命令在本地游戏中不可用"));
                                return 1;
                            }
                            // The local map is emptied before the request, so ids missing from the
                            // server's reply do not keep stale nicks.
                            NickAPI.clear();
                            NetworkHandler.MAIN_CHANNEL.sendToServer(new GetNickListPacket());
                            ctx.getSource().m_243053_(Component.m_237113_("§a刷新所有昵称"));
                            return 1;
                        }))
                .then(Commands.m_82127_("client-clear")
                        .executes(ctx -> {
                            // Only the local map is emptied and the server is not asked again, so
                            // nicks stay absent until the next login or refresh-all.
                            NickAPI.clear();
                            ctx.getSource().m_243053_(Component.m_237113_("§a清空本地所有昵称"));
                            return 1;
                        }))
                .then(Commands.m_82127_("client-set-self")
                        .then(Commands.m_82129_("nick", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    if (Minecraft.m_91087_().f_91074_ == null) {
                                        ctx.getSource().m_243053_(Component.m_237113_("§c找不到本地玩家"));
                                        return 1;
                                    }
                                    UUID id = Minecraft.m_91087_().f_91074_.m_20148_();
                                    String nickValue = ctx.getArgument("nick", String.class);
                                    // The UUID overload edits only an existing entry, so this does
                                    // nothing if the local player has no stored nick yet.
                                    NickAPI.modifyNick(id, nick -> nick.setNick(NickHelper.resolveColor(nickValue)));
                                    ctx.getSource().m_243053_(Component.m_237113_("§a设置本地昵称"));
                                    return 1;
                                })))
                .then(Commands.m_82127_("client-set")
                        .then(Commands.m_82129_("target", StringArgumentType.word())
                                .suggests(new PlayerNameSuggestionProvider())
                                .then(Commands.m_82129_("nick", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            ClientLevel clientLevel = Minecraft.m_91087_().f_91073_;
                                            if (clientLevel == null) {
                                                ctx.getSource().m_243053_(Component.m_237113_("§c当前世界无效"));
                                                return 1;
                                            }
                                            List<AbstractClientPlayer> players = clientLevel.m_6907_();
                                            String targetName = ctx.getArgument("target", String.class);
                                            // Matching is exact and case-sensitive against getName
                                            // of m_36316_, only players in the m_6907_ list of the
                                            // current level are searched, and the first match
                                            // wins.
                                            AbstractClientPlayer target = players.stream()
                                                    .filter(it -> targetName.equals(it.m_36316_().getName()))
                                                    .findFirst().orElse(null);
                                            if (target == null) {
                                                ctx.getSource().m_243053_(Component.m_237113_("§c找不到目标玩家"));
                                                return 1;
                                            }

                                            String nickValue = ctx.getArgument("nick", String.class);
                                            // The Entity overload creates a nick when the target
                                            // has none, unlike the UUID call in client-set-self.
                                            NickAPI.modifyNick(target, nick -> nick.setNick(NickHelper.resolveColor(nickValue)));
                                            ctx.getSource().m_243053_(Component.m_237113_("§a设置本地昵称"));
                                            return 1;
                                        })))));
    }

}
