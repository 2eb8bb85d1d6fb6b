/*
 * Registers the nick command tree with Brigadier. A self branch sets the sender's own nick, and
 * guarded branches set or remove another entity's nick or reload or save the stored data through
 * ServerNickManager. Nick text is read as a greedy string, so it may contain spaces, and it goes
 * through NickHelper.resolveColor before it is stored. Each executor replies to the source and
 * returns 1.
 */
package com.talnodor.nick.server;

import com.talnodor.nick.api.NickAPI;
import com.talnodor.nick.nick.NickHelper;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.NbtTagArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class NickServerCommand {
    
    public static void init(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext pBuildContext) {
        dispatcher.register(
                Commands.m_82127_("nick")
                        .then(Commands.m_82127_("self")
                                .then(Commands.m_82129_("nick", StringArgumentType.greedyString())
                                        .executes(ctx -> {

                                            // The self branch has no requires predicate, unlike
                                            // the branches after it, and m_81375_ gets the sender
                                            // as a ServerPlayer.
                                            ServerPlayer source = ctx.getSource().m_81375_();
                                            String value = ctx.getArgument("nick", String.class);

                                            // The greedy argument takes the rest of the input, for
                                            // example "self Bob the Red" gives value "Bob the
                                            // Red", which is passed whole to resolveColor.
                                            NickAPI.modifyNick(source, n -> n.setNick(NickHelper.resolveColor(value)));
                                            source.m_213846_(Component.m_237113_("§a设置自身昵称成功"));

                                            return 1;
                                        })
                                ))
                        .then(Commands.m_82127_("other").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .then(Commands.m_82129_("nick", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    // The selector is resolved with m_121139_ against
                                                    // the executing source, giving the Entity whose nick
                                                    // is changed.
                                                    Entity target = ctx.getArgument("target", EntitySelector.class)
                                                            .m_121139_(ctx.getSource());
                                                    String value = ctx.getArgument("nick", String.class);

                                                    NickAPI.modifyNick(target, n -> n.setNick(NickHelper.resolveColor(value)));
                                                    // The reply goes to the command source through
                                                    // m_243053_, because this branch never fetches a
                                                    // player from the sender.
                                                    ctx.getSource().m_243053_(Component.m_237113_("§a设置昵称成功"));

                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.m_82127_("other").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .then(Commands.m_82129_("nick", NbtTagArgument.m_100659_())
                                                .executes(ctx -> {
                                                    Entity target = ctx.getArgument("target", EntitySelector.class)
                                                            .m_121139_(ctx.getSource());
                                                    String value = ctx.getArgument("nick", String.class);

                                                    NickAPI.modifyNick(target, n -> n.setNick(NickHelper.resolveColor(value)));
                                                    ctx.getSource().m_243053_(Component.m_237113_("§a设置昵称成功"));

                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.m_82127_("remove").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .executes(ctx -> {
                                            Entity target = ctx.getArgument("target", EntitySelector.class)
                                                    .m_121139_(ctx.getSource());

                                            // Nothing here checks whether the target had a nick,
                                            // so the same reply is sent either way.
                                            NickAPI.removeNick(target);
                                            ctx.getSource().m_243053_(Component.m_237113_("§a移除昵称成功"));

                                            return 1;
                                        })
                                ))
                        .then(Commands.m_82127_("reload-data").requires(source -> source.m_6761_(2))
                                .executes(ctx -> {

                                    // Replaces every in-memory nick with the file contents and
                                    // rebroadcasts them. A malformed file makes reload throw
                                    // before the reply is sent.
                                    ServerNickManager.getInstance().reload();
                                    ctx.getSource().m_243053_(Component.m_237113_("§a重载成功"));

                                    return 1;
                                }))
                        .then(Commands.m_82127_("save-data").requires(source -> source.m_6761_(2))
                                .executes(ctx -> {

                                    // Writes the current nicks to disk without sending anything to
                                    // clients.
                                    ServerNickManager.getInstance().save();
                                    ctx.getSource().m_243053_(Component.m_237113_("§a保存成功"));

                                    return 1;
                                }))
        );
    }

}
